package unnamed;

/**
 * Feature switches. All are on until the server's /health reply lists a feature as off
 * (LaunchPresenter and JoinUsPresenter apply that list).
 */
public class AppConfig2 {

    public static boolean addPetEnabled = true;
    public static boolean changePetEnabled = true;
    public static boolean addNextPetEnabled = true;
    public static boolean audioStoryEnabled = true;
    public static boolean phoneCodeCheckEnabled = true;
    public static boolean addFriendByAppEnabled = true;
    public static boolean childLevelEnabled = true;
    public static boolean donnyActiveEnabled = true;
}
