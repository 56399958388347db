package calrazo.main.microlifeconnectedhealthplus.permissionhelper.request;

/**
 * Result of a permission request: onSuccess when every permission is granted, onCancel otherwise.
 */
public interface Action {
    void onSuccess();

    void onCancel();
}
