/*
 * Names the shared preferences file and the keys stored in it, grouped by screen, along with
 * directory paths and a few settings defaults. The activities read and write the same entries with
 * string literals, so each key's value here must stay equal to the literal used there.
 */
package com.mivitra.ambsist;

import android.provider.BaseColumns;

/**
 * Extending BaseColumns adds its _ID and _COUNT constants to this interface.
 */
public interface PreferencesConstants extends BaseColumns {

    public static final String APP_MAIN_PREF ="Ventilator";

    /**
     * The paths form a hierarchy: REPORTS sits under MAIN_DIR and LOG_REPORTS under REPORTS.
     */
    class FileManager {
        public static final String MAIN_DIR = "/THSL";
        public static final String REPORTS = "/THSL/Reports";
        public static final String LOG_REPORTS = "/THSL/Reports/Log Reports";
    }

    class PatientSettings {

        public static final String GENDER="gender";
        public static final String HEIGHT_INCH="height_inch";
        public static final String HEIGHT_CM="height_cm";
        public static final String HEIGHT_METER="height_meter";
        public static final String BODY_WEIGHT="body_weight";
        public static final String BODY_TEMPERATURE="body_temperature";
        public static final String PATIENT_TYPE="patient_type";
        public static final String PBW="pbw";
        public static final String BMI="bmi";

    }


    class VetilatorSettings{

        /**
         * VentilatorSettings saves all five of these keys. AmbuSimulation reads tidal_volume and
         * both times, and the times are stored as float seconds.
         */
        public static final String TIDAL_VOLUME="tidal_volume";
        public static final String RASPIRATORY_RATE="respiratory_rate";
        public static final String INSPIRATORY_TIME="inspiratory_time";
        public static final String EXPIRATORY_TIME="expiratory_time";
        public static final String AMUBAG_VOLUME="bag_volume";

    }




    class Settings {


        public static final String PASSWORD = "password";                       // password for settings
        public static final String BLUETOOTH_ADDRESS = "bluetooth_address";        // device address
        public static final String VALUE_INTERVAL = "value_interval";
        public static final int DEFAILT_VALUE_INTERVAL = 1000;
        public static final String LOG_INTERVAL = "log_interval";
        public static final int DEFAILT_LOG_INTERVAL = 30;
        public static final String ALARM_STATUS = "alarm_status";

    }


}
