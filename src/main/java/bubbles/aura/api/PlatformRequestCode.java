package bubbles.aura.api;

/**
 * Request codes of the platform screens started for a result.
 */
public enum PlatformRequestCode
{
    /**
     * Codes must stay distinct, since the activity passes each result to every handler.
     */
    SIGN_IN(9001),
    ACHIEVEMENTS_UI(9002),
    LEADERBOARD_UI(9003);

    private final int _id;

    PlatformRequestCode(int id)
    {
        _id = id;
    }

    public int getId()
    {
        return _id;
    }
}
