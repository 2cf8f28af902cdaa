/*
 * Defines the SQLite schema for the account store as six tables, each keyed by an autoincrement
 * _id. Five tables carry an external_id text column, and devices_means_of_authentication uses
 * device_internal_id instead. SQLiteOpenHelper calls onCreate on a fresh database, and calls
 * onUpgrade when the stored version is below the constructor's version. Upgrades from versions
 * below 3 add two template columns in place, and any other upgrade drops every table and rebuilds
 * it, discarding stored rows.
 */
package morpho.ccmid.android.sdk.account;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AccountProviderSqliteHelper extends SQLiteOpenHelper {

    public String createExternalIdsSql = "CREATE TABLE external_ids (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            " external_id TEXT"+
            " )";

    public String createServerSettingsSql = "CREATE TABLE server_settings (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            " external_id TEXT, " +
            " url_type TEXT, " +
            " server_url TEXT" +
            " )";

    /**
     * The photo and biometricAlgorithm columns are also added by onUpgrade for databases older
     * than version 3, so their names here and there must stay identical.
     */
    public String createTemplatesSql = "CREATE TABLE templates (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            " external_id TEXT, " +
            " mean_of_authentication TEXT, " +
            " template TEXT, " +
            " photo TEXT, " +
            " biometricAlgorithm TEXT" +
            " )";

    public String createPinHomomorphicSql = "CREATE TABLE pin_homomorphic (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            " external_id TEXT, " +
            " mean_of_authentication TEXT, " +
            " public_key TEXT" +
            " )";

    public String createDevicesSql = "CREATE TABLE devices (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            " external_id TEXT, " +
            " device_id TEXT, " +
            " device_name TEXT, " +
            " device_model TEXT, " +
            " device_os TEXT, " +
            " device_firmware TEXT, " +
            " device_unique_id TEXT, " +
            " device_type TEXT, " +
            " device_app_version INTEGER, "+
            " device_notification_expiration_time INTEGER, "+
            " device_notification_id TEXT, "+
            " device_notification_provider_name TEXT"+
            " )";

    public String createDevicesMeansOfAuthenticationSql = "CREATE TABLE devices_means_of_authentication (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            " device_internal_id TEXT, " +
            " is_valid INTEGER, " +
            " mean_of_authentication TEXT" +
            " )";

    /**
     * The version passed to super drives upgrades: raising it makes the next open of an existing
     * database call onUpgrade with the old and new numbers.
     */
    public AccountProviderSqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createExternalIdsSql);
        db.execSQL(createServerSettingsSql);
        db.execSQL(createTemplatesSql);
        db.execSQL(createPinHomomorphicSql);
        db.execSQL(createDevicesSql);
        db.execSQL(createDevicesMeansOfAuthenticationSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Versions below 3 only lack the template columns; later upgrades recreate all tables
        if(oldVersion < 3) {
            // Existing template rows are kept, and their new photo and biometricAlgorithm columns
            // start as null.
            db.execSQL("ALTER TABLE templates ADD COLUMN  photo TEXT ;");
            db.execSQL("ALTER TABLE templates ADD COLUMN  biometricAlgorithm TEXT ;");
        } else {
            // IF EXISTS lets the rebuild succeed even when a table is already missing.
            db.execSQL("DROP TABLE IF EXISTS external_ids");
            db.execSQL("DROP TABLE IF EXISTS server_settings");
            db.execSQL("DROP TABLE IF EXISTS templates");
            db.execSQL("DROP TABLE IF EXISTS pin_homomorphic");
            db.execSQL("DROP TABLE IF EXISTS devices");
            db.execSQL("DROP TABLE IF EXISTS devices_means_of_authentication");

            // Rebuilding through onCreate reuses the current schema strings, so the result matches
            // a fresh install but holds no data.
            onCreate(db);
        }
    }
}
