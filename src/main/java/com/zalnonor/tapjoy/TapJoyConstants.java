/*
 * Holds the Tapjoy app credentials and engagement identifiers as interface constants, which are
 * implicitly public, static and final.
 */
package com.zalnonor.tapjoy;

public interface TapJoyConstants {

    String TAPJOY_APP_ID = "YOUR_TAPJOY_APP_ID";
    
    String TAPJOY_APP_SECRET = "YOUR_TAPJOY_APP_SECRET";

    String TAPJOY_SAVE_A_DEAL_ENGAGEMENT_ID = "YOUR_SAVE_A_DEAL_ENGAGEMENT_ID";
    
    String TAPJOY_SIGNUP_ENGAGEMENT_ID = "YOUR_SIGNUP_ENGAGEMENT_ID";
    
    String TAPJOY_VISIT_MOST_POPULAR_DEALS_ENGAGEMENT_ID = "YOUR_VISIT_MOST_POPULAR_DEALS_ENGAGEMENT_ID";
    
}
