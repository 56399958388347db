/*
 * Keeps one profile row per account in the greenDAO profile table, and reads and writes it for the
 * account given to the constructor. updateProfile inserts a row when none matches the account;
 * otherwise it overwrites every field of the first match. getProfile looks the row up and, if it
 * is missing, first writes a default profile through basicProfile, so callers always get a row
 * back. getResistance and updateResistance both go through getProfile, so they also create the
 * default row on first use.
 */
package calrazo.main.microlifeconnectedhealthplus.factory;

import android.util.Log;

import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.DBService;
import calrazo.main.microlifeconnectedhealthplus.model.Profile;
import calrazo.main.microlifeconnectedhealthplus.model.ProfileDao;

public class ProfileFactory {
    private final DBService dbService = ServiceFactory.getDbService();
    /**
     * profileDao is taken from dbService, so dbService must be initialized first; field
     * initializers run in declaration order.
     */
    private final ProfileDao profileDao = dbService.getProfile();
    private final String account_id;
    private final String TAG = "ProfileFactory";

    public ProfileFactory(String account_id) {
        this.account_id = account_id;

    }

    public ProfileDao getProfileDao() {
        return profileDao;
    }

    /**
     * Returns 1 when at least one profile row exists for this account and 0 otherwise; no field of
     * the row is read.
     */
    public int returnPrivacyMode() {
        int result = 0;
        List<Profile> profiles = profileDao.queryBuilder().where(ProfileDao.Properties.Account_id.eq(account_id)).list();
        if (profiles.size() >0) {
            result = 1;
        }
        return result;
    }

    // threshold is accepted but not used; the stored threshold is always 1
    public void updateProfile(String name,
                              String email,
                              String photo,
                              String birthday,
                              String gender,
                              int height,
                              float weight,
                              int unit_type,
                              float target_sys,
                              int sys_unit,
                              float target_dia,
                              float target_weight,
                              float target_fat,
                              int target_sys_activity,
                              int target_dia_activity,
                              int target_weight_activity,
                              int target_fat_activity,
                              int register_type,
                              int threshold,
                              String conditions,
                              float target_bmi,
                              int target_bmi_activity,
                              int bp_measurement_arm,
                              int cuff_size,
                              int date_format,
                              int measuringTime,
                              int measuringTime_activity,
                              int oxygen,
                              int oxygen_activity,
                              int resistance) {
        // The account's rows are listed rather than fetched with unique(), so duplicates do not
        // stop this path; only the first match is updated and any others stay as they are.
        List<Profile> profiles = profileDao.queryBuilder().where(ProfileDao.Properties.Account_id.eq(account_id)).list();
        if (profiles.size() == 0) {
            // The id is passed as null, and the constructor takes the fields in a different order
            // from this method's parameters (target_sys_activity comes right after target_sys, for
            // example). A new field therefore has to be placed correctly both in this call and in
            // the setter block below.
            Profile insertProfile = new Profile(null, account_id, name, email, photo, birthday, gender, height, weight, unit_type,
                    target_sys, target_sys_activity, target_dia, target_dia_activity, sys_unit, target_weight, target_weight_activity, target_fat, target_fat_activity, target_bmi , target_bmi_activity, 1, conditions, register_type,date_format, bp_measurement_arm, cuff_size, measuringTime,measuringTime_activity,oxygen,oxygen_activity,resistance);
            profileDao.insert(insertProfile);

        } else {
            Profile profile = profiles.get(0);
            profile.setAccount_id(account_id);
            profile.setName(name);
            profile.setEmail(email);
            profile.setPhoto(photo);
            profile.setBirthday(birthday);
            profile.setGender(gender);
            profile.setHeight(height);
            profile.setWeight(weight);
            profile.setUnit_type(unit_type);
            profile.setTarget_sys(target_sys);
            profile.setTarget_sys_activity(target_sys_activity);
            profile.setTarget_dia(target_dia);
            profile.setTarget_dia_activity(target_dia_activity);
            profile.setSys_unit(sys_unit);
            profile.setTarget_weight(target_weight);
            profile.setTarget_weight_activity(target_weight_activity);
            profile.setTarget_fat(target_fat);
            profile.setTarget_fat_activity(target_fat_activity);
            profile.setTarget_bmi(target_bmi);
            profile.setTarget_bmi_activity(target_bmi_activity);
            profile.setThreshold(1);
            profile.setConditions(conditions);
            profile.setRegister_type(register_type);
            profile.setDate_format(date_format);
            profile.setBp_measurement_arm(bp_measurement_arm);
            profile.setCuff_size(cuff_size);
            profile.setMeasuringTime(measuringTime);
            profile.setMeasuringTime_activity(measuringTime_activity);
            profile.setOxygen(oxygen);
            profile.setOxygen_activity(oxygen_activity);
            profile.setResistance(resistance);


            profileDao.update(profile);
        }

    }
    public int getResistance () {
        // getProfile creates a default row when none exists, so for a new account this returns the
        // default resistance of 0 rather than failing.
        int result = getProfile().getResistance();
        return result;
    }
    public void updateResistance (int resistance) {
        Profile profile = getProfile();
        profile.setResistance(resistance);
        profileDao.update(profile);
    }


    public Profile getProfile()
    {
        // greenDAO's unique() returns null when nothing matches and throws when more than one row
        // matches, so this relies on the account having at most one profile.
        Profile result = profileDao.queryBuilder()
                .where(ProfileDao.Properties.Account_id.eq(account_id))
                .unique();
        if (result == null)
        {
            // basicProfile inserts through updateProfile, whose own lookup also finds no row and
            // so takes the insert branch. The repeated query then finds the new row.
            basicProfile();
            result = profileDao.queryBuilder()
                    .where(ProfileDao.Properties.Account_id.eq(account_id))
                    .unique();

        }
        Log.w(TAG, "getProfile(), profile: " + result);

        return result;

    }
    public void deleteProfile()
    {
        // Uses the same single-row lookup as getProfile, but no default row is created here.
        Profile result = profileDao.queryBuilder()
                .where(ProfileDao.Properties.Account_id.eq(account_id))
                .unique();
        Log.e(TAG, "deleteProfile(), profile: " + result);
        profileDao.delete(result);

    }

    private void basicProfile() {
        // Defaults for a new account, in parameter order: height 170, weight 85, unit_type 0,
        // target systolic 135, sys_unit 0, target diastolic 85, target weight 75, target fat 20,
        // register_type 1, target BMI 25, arm, cuff size and date format 0, measuringTime 30,
        // oxygen 94, resistance 0, and every activity flag 1.
        updateProfile("name", "", "", "1970-06-01",
                "0", 170, 85f,
                0, 135f, 0,
                85f, 75f, 20f,
                1,
                1, 1, 1,
                1,1,"",
                25.0f
                ,1,0,0,0, 30,1,94,1,    0);
    }





}
