package bubbles.aura.api;

/**
 * Holds the one platform API the game runs on.
 */
public class Platform
{
    private static PlatformApi _apiInstance;

    /**
     * Null until setApiInstance runs in the launcher activity's onCreate.
     */
    public static PlatformApi getApiInstance()
    {
        return _apiInstance;
    }

    public static void setApiInstance(PlatformApi apiInstance)
    {
        _apiInstance = apiInstance;
    }
}
