package app.upgrade;

public final class UpgradeRequesterHolder {

    public static final UpgradeRequesterHolder INSTANCE = new UpgradeRequesterHolder();
    /**
     * Built once when the class loads; getINSTANCE always returns this same object.
     */
    public static final UpgradeRequester requester = new UpgradeRequester(null);

    public final UpgradeRequester getINSTANCE() {
        return requester;
    }

}
