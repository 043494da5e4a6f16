package com.zalnonor.saveditems;

import android.content.Context;
import android.os.Environment;

import com.zalnonor.ZalnoNorApplication;
import com.zalnonor.analytics.AnalyticsParameters;
import com.zalnonor.analytics.AnalyticsPathNames;
import com.zalnonor.analytics.ZalnoNorAnalytics;
import com.zalnonor.sdk.models.Coupon;
import com.zalnonor.sdk.models.Deal;
import com.zalnonor.sdk.models.Merchant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * ExternalStorage handles the saving of Deals, Coupons, and Stores to external storage.
 */
public class ExternalStorage implements AnalyticsParameters, AnalyticsPathNames {
    /**
     * Saves the Deal for the Context passed into the storage
     * @param context the context the deal saves for
     * @param deal the Deal to be saved
     * @throws Exception exception thrown on failure to save
     */
    public static void saveDeal(Context context, Deal deal) throws Exception {
        File deals = new File(context.getExternalFilesDir("Deals"), deal.getDealId());

        try {
            // Save deal
            saveItemForExternalFileDirectory(deal, deals);

            // Report deal saved
            HashMap<String, String> saveAnalyticData = new HashMap<String, String>();
            saveAnalyticData.put("dealId", deal.getDealId());
            saveAnalyticData.put("dealName", deal.getHeadline());
            ZalnoNorAnalytics.trackPath((ZalnoNorApplication) context.getApplicationContext(), "Deals/Saved", saveAnalyticData);
        } catch (Exception exception) {
            throw exception;
        }
    }

    /**
     * Saves the Coupon for the Context passed into the storage
     * @param context the context the coupon saves for
     * @param coupon the Coupon to be saved
     * @throws Exception exception thrown on failure to save
     */
    public static void saveCoupon(Context context, Coupon coupon) throws Exception {
        File coupons = new File(context.getExternalFilesDir("Coupons"), coupon.getCouponId());

        try {
            // Save coupon
            saveItemForExternalFileDirectory(coupon, coupons);

            // Report coupon saved
            HashMap<String, String> saveAnalyticData = new HashMap<String, String>();
            saveAnalyticData.put("couponId", coupon.getCouponId());
            saveAnalyticData.put("couponName", coupon.getMerchant().getName() + ": " + coupon.getTitle());
            ZalnoNorAnalytics.trackPath((ZalnoNorApplication) context.getApplicationContext(), "Coupons/Saved", saveAnalyticData);
        } catch (Exception exception) {
            throw exception;
        }
    }

    /**
     * Saves the Merchant for the Context passed into the storage
     * @param context the context the merchant saves for
     * @param merchant the Merchant to be saved
     * @throws Exception exception thrown on failure to save
     */
    public static void saveStore(Context context, Merchant merchant) throws Exception {
        File stores = new File(context.getExternalFilesDir("Stores"), merchant.getMerchantId());

        try {
            // Save store
            saveItemForExternalFileDirectory(merchant, stores);

            // Report store saved
            HashMap<String, String> saveAnalyticData = new HashMap<String, String>();
            saveAnalyticData.put("storeId", merchant.getMerchantId());
            saveAnalyticData.put("storeName", merchant.getName());
            ZalnoNorAnalytics.trackPath((ZalnoNorApplication) context.getApplicationContext(), "Stores/Saved", saveAnalyticData);
        } catch (Exception exception) {
            throw exception;
        }
    }

    /**
     * Saves the object in the file; make sure the object is serializable to avoid error.
     * @param object the object to be saved
     * @param file the file the object is to save to
     * @throws Exception thrown on errors
     */
    private static void saveItemForExternalFileDirectory(Object object, File file) throws Exception {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            oos.flush();
            oos.close();

            OutputStream output = new FileOutputStream(file);
            try {
                output.write(bos.toByteArray());
            } finally {
                output.close();
            }
        } catch (Exception exception) {
            throw exception;
        }
    }

    /**
     * Deletes the Deal from the Context directory.
     * @param context the Context that saved the Deal
     * @param deal the Deal to be deleted
     * @throws Exception thrown on errors
     */
    public static void deleteDeal(Context context, Deal deal) throws Exception {
        try {
            File deals = new File(context.getExternalFilesDir("Deals"), deal.getDealId());

            // Delete deal
            deals.delete();

            // Report deal deleted
            HashMap<String, String> deleteAnalyticData = new HashMap<String, String>();
            deleteAnalyticData.put("dealId", deal.getDealId());
            deleteAnalyticData.put("dealName", deal.getHeadline());
            ZalnoNorAnalytics.trackPath((ZalnoNorApplication) context.getApplicationContext(), "Deals/Deleted", deleteAnalyticData);
        } catch (Exception exception) {
            throw exception;
        }
    }

    /**
     * Deletes the Coupon from the Context directory.
     * @param context the Context that saved the Coupon
     * @param coupon the Coupon to be deleted
     * @throws Exception thrown on errors
     */
    public static void deleteCoupon(Context context, Coupon coupon) throws Exception {
        try {
            File coupons = new File(context.getExternalFilesDir("Coupons"), coupon.getCouponId());

            // Delete coupon
            coupons.delete();

            // Report coupon deleted
            HashMap<String, String> deleteAnalyticData = new HashMap<String, String>();
            deleteAnalyticData.put("couponId", coupon.getCouponId());
            deleteAnalyticData.put("couponName", coupon.getMerchant().getName() + ": " + coupon.getTitle());
            ZalnoNorAnalytics.trackPath((ZalnoNorApplication) context.getApplicationContext(), "Coupons/Deleted", deleteAnalyticData);
        } catch (Exception exception) {
            throw exception;
        }
    }

    /**
     * Deletes the Merchant from the Context directory.
     * @param context the Context that saved the Merchant
     * @param merchant the Merchant to be deleted
     * @throws Exception thrown on errors
     */
    public static void deleteStore(Context context, Merchant merchant) throws Exception {
        try {
            File stores = new File(context.getExternalFilesDir("Stores"), merchant.getMerchantId());

            // Delete store
            stores.delete();

            // Report store deleted
            HashMap<String, String> deleteAnalyticData = new HashMap<String, String>();
            deleteAnalyticData.put("storeId", merchant.getMerchantId());
            deleteAnalyticData.put("storeName", merchant.getName());
            ZalnoNorAnalytics.trackPath((ZalnoNorApplication) context.getApplicationContext(), "Stores/Deleted", deleteAnalyticData);
        } catch (Exception exception) {
            throw exception;
        }
    }

    /**
     * Checks if the Deal is saved
     * @param context the Context that saved the Deal
     * @param deal the Deal to be checked
     * @return boolean is Deal Saved
     */
    public static boolean dealIsSaved(Context context, Deal deal) {
        File deals = new File(context.getExternalFilesDir("Deals"), deal.getDealId());
        return itemIsSavedInFile(context, deal, deals);
    }

    /**
     * Checks if the Coupon is saved
     * @param context the Context that saved the Coupon
     * @param coupon the Coupon to be checked
     * @return boolean is Coupon Saved
     */
    public static boolean couponIsSaved(Context context, Coupon coupon) {
        File coupons = new File(context.getExternalFilesDir("Coupons"), coupon.getCouponId());
        return itemIsSavedInFile(context, coupon, coupons);
    }

    /**
     * Checks if the Merchant is saved
     * @param context the Context that saved the Merchant
     * @param merchant the Merchant to be checked
     * @return boolean is Merchant Saved
     */
    public static boolean merchantIsSaved(Context context, Merchant merchant) {
        File stores = new File(context.getExternalFilesDir("Stores"), merchant.getMerchantId());
        return itemIsSavedInFile(context, merchant, stores);
    }

    /**
     * Checks if the object is saved in the file passed.
     * @param context the Context that saved the object
     * @param object the Object to check
     * @param file the File to be checked
     * @return boolean is Item Saved
     */
    private static <T> boolean itemIsSavedInFile(Context context, T object, File file) {
        boolean result = false;

        try {
            FileInputStream fis = new FileInputStream(file);
            try {
                ObjectInputStream ois = new ObjectInputStream(fis);
                T savedObject = (T) ois.readObject();
                if (savedObject != null) {
                    ois.close();
                    result = true;
                } else {
                    ois.close();
                }
            } finally {
                fis.close();
            }
        } catch (Exception e) {
            // a missing or unreadable file counts as not saved
        }

        return result;
    }

    /**
     * Gets the Deals that saved to a Context
     * @param context the Context that saved the Deals
     * @return List<Deal> saved deals
     * @throws Exception thrown on errors
     */
    public static List<Deal> getSavedDeals(Context context) throws Exception {
        File deals = new File(context.getExternalFilesDir("Deals").getAbsolutePath());

        try {
            List<Deal> allDealsSaved = getSavedItemsForExternalFileDirectory(deals);
            return getNonExpiredDealsFromDeals(context, deals, allDealsSaved);
        } catch (Exception exception) {
            throw exception;
        }
    }

    /**
     * Gets a List of Deal that have not expired
     * @param context the Context that saved the Deals
     * @param deals the File Deals saved to
     * @param allDealsSaved all Deals saved
     * @return List<Deal> non expired Deals
     * @throws Exception thrown on errors
     */
    private static List<Deal> getNonExpiredDealsFromDeals(Context context, File deals, List<Deal> allDealsSaved) throws Exception {
        // Loop through deals saved deleting ones that are out of date
        for (Deal deal : allDealsSaved) {
            if (deal.getExpiresOn().before(new Date())) {
                // Delete deal as it has expired
                deleteDeal(context, deal);
            }
        }

        return getSavedItemsForExternalFileDirectory(deals);
    }

    /**
     * Gets the Coupons that saved to a Context
     * @param context the Context that saved the Coupons
     * @return List<Coupon> saved coupons
     * @throws Exception thrown on errors
     */
    public static List<Coupon> getSavedCoupons(Context context) throws Exception {
        File coupons = new File(context.getExternalFilesDir("Coupons").getAbsolutePath());

        try {
            List<Coupon> allCouponsSaved = getSavedItemsForExternalFileDirectory(coupons);
            return getNonExpiredCouponsFromCoupons(context, coupons, allCouponsSaved);
        } catch (Exception exception) {
            throw exception;
        }
    }

    /**
     * Gets a List of Coupon that have not expired
     * @param context the Context that saved the Coupons
     * @param coupons the File Coupons saved to
     * @param allCouponsSaved all Coupons saved
     * @return List<Coupon> non expired Coupons
     * @throws Exception thrown on errors
     */
    private static List<Coupon> getNonExpiredCouponsFromCoupons(Context context, File coupons, List<Coupon> allCouponsSaved) throws Exception {
        // Loop through coupons saved deleting ones that are out of date
        for (Coupon coupon : allCouponsSaved) {
            if (coupon.getExpiresOn().before(new Date())) {
                // Delete coupon as it has expired
                deleteCoupon(context, coupon);
            }
        }

        return getSavedItemsForExternalFileDirectory(coupons);
    }

    /**
     * Gets the Merchants that saved to a Context
     * @param context the Context that saved the Merchant
     * @return List<Merchant> saved merchants
     * @throws Exception thrown on errors
     */
    public static List<Merchant> getSavedStores(Context context) throws Exception {
        File stores = new File(context.getExternalFilesDir("Stores").getAbsolutePath());

        try {
            return getSavedItemsForExternalFileDirectory(stores);
        } catch (Exception exception) {
            throw exception;
        }
    }

    /**
     * Gets a List of items in the directory saved to external storage
     * @param file the directory the items saved to
     * @return List<T> items saved, or null if the directory cannot be listed
     * @throws Exception thrown on errors
     */
    private static <T> List<T> getSavedItemsForExternalFileDirectory(File file) throws Exception {
        List<T> savedItems = null;
        File[] array = file.listFiles();

        if (array != null) {
            savedItems = new ArrayList<T>();

            for (File savedItemFile : array) {
                try {
                    FileInputStream fis = new FileInputStream(savedItemFile);
                    try {
                        ObjectInputStream ois = new ObjectInputStream(fis);
                        T item = (T) ois.readObject();
                        savedItems.add(item);
                        ois.close();
                    } finally {
                        fis.close();
                    }
                } catch (Exception exception) {
                    throw exception;
                }
            }
        }

        return savedItems;
    }

    /**
     * Checks if external storage is writable
     * @return boolean is external storage writable
     */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Checks if external storage is readable
     * @return boolean is external storage readable
     */
    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }
}
