package com.zalnonor;

/**
 * Interface that users of drawer must implement to handle drawer navigation.
 */
public interface DrawerNavigationListener {
    
    /**
     * Receives the index of the chosen drawer row, counting from 0.
     */
    void navigateToDrawerPosition(int position);
}
