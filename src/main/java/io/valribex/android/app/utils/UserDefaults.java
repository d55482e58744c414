package io.valribex.android.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class UserDefaults {
    /**
     * This must be set before any accessor that takes no Context. Otherwise reading or writing
     * fails with a NullPointerException.
     */
    public static Context context = null;

    private static String bundle = "com.alphardtechnologies.alphorm";

    /**
     * These strings are the stored keys. Renaming one leaves values already saved under the old
     * key unreachable.
     */
    private static String APP_ALREADY_LAUNCHED_ONCE = "UserDefaults:appAlreadyLaunchedOnce";
    private static String BUILD_NUMBER = "UserDefaults::BuildNumber";

    private static String LAST_EMAIL_CONNECTION = "UserDefaults:LastEmailConnection";
    private static String SIGNATURE_COLOR_NAME = "UserDefaults:SignatureColorName";
    private static String SIGNATURE_COLOR = "UserDefaults:SignatureColor";
    private static String USER_TOKEN = "UserDefaults:UserToken";
    private static String USER_ID = "UserDefaults:userID";
    private static String STAMP_COLOR = "UserDefaults:StampColor";
    private static String SIGNATURE_FILE_NAME = "signatureFileName";
    private static String LATEST_MANDATORY_APP_VERSION = "UserDefaults:latestMandatoryAppVersion";
    private static String SENT_CARDS_COUNT = "UserDefaults:sentCardsCount";
    private static String SIGNATURE_REMOVED = "signatureRemoved";
    private static String THEME_LANGUAGE = "UserDefaults:themeLanguage";
    private static String PUSH_TOKEN = "UserDefauls:pushToken";


    /**
     * Clears only these four keys. Token, user id, push token, stamp colour, build number, sent
     * count and product flags survive.
     */
    public static void resetUserDefaults(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(bundle, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.remove(APP_ALREADY_LAUNCHED_ONCE);
        editor.remove(LAST_EMAIL_CONNECTION);
        editor.remove(SIGNATURE_REMOVED);
        editor.remove(THEME_LANGUAGE);

        editor.commit();
    }

    /**
     * Get the saved last email connection
     * @return lastEmail: The last saved email, or null if none
     */
    public static String getLastEmailConnection() {
        String lastEmail = getKey(context, LAST_EMAIL_CONNECTION, "");
        // An empty string counts as absent, so storing "" reads back as null.
        if (lastEmail.equalsIgnoreCase("")) {
            lastEmail = null;
        }
        return lastEmail;
    }

    /**
     * Update the saved last email connection
     */
    public static void updateLastEmailConnection(String email) {
        setKey(context, LAST_EMAIL_CONNECTION, email);
    }

    /**
     * Get the stamp color
     * @return stampColor: The stamp color
     */
    public static String getStampColor() {
        String stampColor = getKey(context, STAMP_COLOR, null);
        return stampColor;
    }

    /**
     * update the stamp color
     */
    public static void updateStampColor (String stampColor) {
        setKey(context, STAMP_COLOR, stampColor);
    }

    /**
     * Return saved API token ID
     * @return token: The API token ID, or null if none
     */
    public static String getTokenID() {
        String token = getKey(context, USER_TOKEN, "");
        // As with the email, an empty token reads back as null.
        if (token.isEmpty())  {
            token = null;
        }
        return token;
    }

    /**
     * Update API tokenID
     */
    public static void updateTokenID(String token) {
        setKey(context, USER_TOKEN, token);
    }

    /**
     * Return saved user ID
     * @return id: The user ID, or -1 if none
     */
    public static int getUserId() {
        int id = getKey(context, USER_ID, -1);
        return id;
    }

    /**
     * Update saved user ID
     */
    public static void updateUserID(int userID) {
        setKey(context, USER_ID, userID);
    }

    /**
     * Update the latest mandatory app version
     */
    public static void updateLatestMandatoryAppVersion(String latestAppVersion) {
        setKey(context, LATEST_MANDATORY_APP_VERSION, latestAppVersion);
    }

    /**
     * Return the last app version that is mandatory to update
     * @return latestAppVersion: The last app version that is mandatory to update
     */
    public static String getLatestMandatoryAppVersion() {
        String latestAppVersion = getKey(context, LATEST_MANDATORY_APP_VERSION, "8.4.2");
        return latestAppVersion;
    }



    /**
     * Returns the User Saved Signature File Name
     * @return String The saved signature file name
     */
    public static String getSavedSignatureFileName() {
        String fileName = getKey(context, SIGNATURE_FILE_NAME, "signature.png");
        return fileName;
    }


    /**
     * Updates the saved signature file name
     */
    public static void updateSavedSignatureFileName(String fileName) {
        setKey(context, SIGNATURE_FILE_NAME, fileName);
    }



    /**
     * Return saved Build Number
     * @return buildNumber
     */
    public static int getCurrentBuildNumber() {
        int buildNumber = getKey(context, BUILD_NUMBER, 0);
        return buildNumber;
    }

    /**
     * Update saved Build Number
     */
    public static void updateBuildNumber(int buildNumber) {
        setKey(context, BUILD_NUMBER, buildNumber);
    }


    /**
     * Update User Defaults to confirm first app launch is done
     */
    public static void updateAppAlreadyLaunchedOnce() {
        setKey(context, APP_ALREADY_LAUNCHED_ONCE, true);
    }

    /**
     * Gets info if first app launch was done
     */
    public static boolean getAppAlreadyLaunchedOnce() {
        boolean isLaunchedOnce = getKey(context, APP_ALREADY_LAUNCHED_ONCE, false);
        return isLaunchedOnce;
    }


    /**
     * Gets the count of sent cards from users defaults
     */
    public static int getSentCardsCount() {
        int count = getKey(context, SENT_CARDS_COUNT, 0);
        return count;
    }


    /**
     * Increases the count of cards sent
     */
    public static void incrementSentCardsCount() {
        // Reading and writing are separate steps, so calls must not overlap for each one to count.
        int currentCount = getSentCardsCount() + 1;
        setKey(context, SENT_CARDS_COUNT, currentCount);
    }


    public static boolean shouldShowProductPage(String productId) {
        // The product id itself is the key, so it shares the file with the fixed keys. It reads
        // true until setShouldShowProductPage stores false.
        return  getKey(context, productId, true);
    }


    public static void setShouldShowProductPage(String productId) {
        setKey(context, productId, false);
    }


    public static String getThemeLanguage() {
        String theme = getKey(context, THEME_LANGUAGE, null);
        return theme;
    }


    public static void updateThemeLanguage(String newLanguage) {
        setKey(context, THEME_LANGUAGE, newLanguage);
    }

    /**
     * Return Push notification Token ID
     * @return tokenID: The push notification device token
     */

    public static String getPushToken() {
        String token = getKey(context, PUSH_TOKEN, null);
        return token;
    }

    /**
     * Uses the passed context rather than the static field, so it works before that field is set.
     */
    public static void updatePushToken(Context context, String pushToken) {
        setKey(context, PUSH_TOKEN, pushToken);
    }

    /**
     * Each key must be read with the type it was written with. SharedPreferences throws
     * ClassCastException on a mismatch.
     */
    public static int getKey(Context context, String key, int defValue){
        SharedPreferences prefs = context.getSharedPreferences(bundle, Context.MODE_PRIVATE);
        return prefs.getInt(key, defValue);
    }

    public static long getKey(Context context, String key, long defValue){
        SharedPreferences prefs = context.getSharedPreferences(bundle, Context.MODE_PRIVATE);
        return prefs.getLong(key, defValue);
    }

    public static boolean getKey(Context context, String key, boolean defValue){
        SharedPreferences prefs = context.getSharedPreferences(bundle, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defValue);
    }

    /**
     * commit writes to disk synchronously on the calling thread, and its success result is
     * ignored.
     */
    public static void setKey(Context context, String key, int value){
        SharedPreferences prefs = context.getSharedPreferences(bundle, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void setKey(Context context, String key, long value){
        SharedPreferences prefs = context.getSharedPreferences(bundle, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void setKey(Context context, String key, boolean value){
        SharedPreferences prefs = context.getSharedPreferences(bundle, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Passing null removes the key, which is how updateStampColor(null) clears the colour.
     */
    public static void setKey(Context context, String key, String value){
        SharedPreferences prefs = context.getSharedPreferences(bundle, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getKey(Context context, String key, String defValue){
        SharedPreferences prefs = context.getSharedPreferences(bundle, Context.MODE_PRIVATE);
        return prefs.getString(key, defValue);
    }


    /**
     * resetUserDefaults commits its own edit before this one. Both target the same file, so after
     * return the user id, token and push token are gone along with the four reset keys, the stamp
     * colour and the stamp file.
     */
    public static void logOut(Context context) {
        StampUtils.resetStampsToDefaults(context);
        SharedPreferences prefs = context.getSharedPreferences(bundle, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(USER_ID);
        editor.remove(USER_TOKEN);
        editor.remove(PUSH_TOKEN);
        resetUserDefaults(context);
        editor.commit();
    }
}
