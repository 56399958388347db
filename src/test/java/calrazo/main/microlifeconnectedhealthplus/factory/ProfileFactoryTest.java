/*
 * Tests ProfileFactory for account "7". updateProfile stores a full set of settings, and a fresh
 * factory reads each one back from its own field after the database is reopened. Reading an
 * account that has no profile creates a default one, which shows as returnPrivacyMode going from 0
 * to 1, and deleting the profile brings it back to 0. Profile.changeDateDisplay is checked under
 * the saved date format and under format 0.
 */
package calrazo.main.microlifeconnectedhealthplus.factory;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import calrazo.main.microlifeconnectedhealthplus.model.Profile;

@RunWith(RobolectricTestRunner.class)
public class ProfileFactoryTest {
    private ProfileFactory profileFactory;

    @Before
    public void setUp() {
        profileFactory = new ProfileFactory("7");
    }

    // The profile screen saves the user's settings; they come back in their own fields after the
    // database is opened anew, and the lists show dates in the chosen format.
    @Test
    public void savesProfileAndReadsItBack() {
        // The arguments are positional, and the assertions below match them by value (165 height,
        // 60.5 weight, "1,3" conditions, 45, 95, 3). A shifted argument would therefore land in
        // the wrong field and fail.
        profileFactory.updateProfile("Anna", "anna@example.com", "photo.jpg", "1980-05-06", "1",
                165, 60.5f, 1, 130f, 1, 80f, 58f, 25f, 0, 1, 0, 1, 2, 0, "1,3", 22.5f, 0, 1, 2, 1,
                45, 0, 95, 0, 3);

        ServiceFactory.getDbService().init(RuntimeEnvironment.getApplication());
        Profile profile = new ProfileFactory("7").getProfile();
        assertEquals("Anna", profile.getName());
        assertEquals("anna@example.com", profile.getEmail());
        assertEquals("1980-05-06", profile.getBirthday());
        assertEquals(165, profile.getHeight());
        assertEquals(60.5f, profile.getWeight(), 0f);
        assertEquals(130f, profile.getTarget_sys(), 0f);
        assertEquals(1, profile.getSys_unit());
        assertEquals(80f, profile.getTarget_dia(), 0f);
        assertEquals(1, profile.getTarget_dia_activity());
        assertEquals(2, profile.getRegister_type());
        assertEquals(1, profile.getThreshold());
        assertEquals("1,3", profile.getConditions());
        assertEquals(22.5f, profile.getTarget_bmi(), 0f);
        assertEquals(2, profile.getCuff_size());
        assertEquals(45, profile.getMeasuringTime());
        assertEquals(95, profile.getOxygen());
        assertEquals(3, profile.getResistance());
        // Under the saved format, "2020-03-24" is shown day first with dots and without a leading
        // zero on the month.
        assertEquals("24.3.2020", profile.changeDateDisplay("2020-03-24"));
        profile.setDate_format(0);
        // Under format 0 the date reads year first with slashes, and the month's leading zero is
        // dropped.
        assertEquals("2020/3/24", profile.changeDateDisplay("2020/03/24"));
    }

    // An account without a profile gets the default one on first read; deleting removes it.
    @Test
    public void firstReadCreatesDefaultProfile() {
        // 0 while the account has no profile yet.
        assertEquals(0, profileFactory.returnPrivacyMode());
        Profile profile = profileFactory.getProfile();
        // The default profile's values, created by this first read.
        assertEquals("name", profile.getName());
        assertEquals(170, profile.getHeight());
        assertEquals(1, profileFactory.returnPrivacyMode());

        profileFactory.deleteProfile();
        assertEquals(0, profileFactory.returnPrivacyMode());
    }
}
