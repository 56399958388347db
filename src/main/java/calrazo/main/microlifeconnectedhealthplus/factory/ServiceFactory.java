package calrazo.main.microlifeconnectedhealthplus.factory;

import calrazo.main.microlifeconnectedhealthplus.DBService;

/**
 * Holds the one DBService of the app. The app's start calls init on it once with the application
 * context, before any factory is made.
 */
public class ServiceFactory {
    private static final DBService dbService = new DBService();

    public static DBService getDbService() {
        return dbService;
    }
}
