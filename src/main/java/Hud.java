/**
 * Holds only HudSettings, whose targetMode the table reads in mode 2.
 */
final class Hud {
   public HudSettings settings = new HudSettings();
}
