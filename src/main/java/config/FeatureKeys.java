/*
 * Constant key names and on/off values for reading feature switches.
 */
package config;

/**
 * 提供配置档中的key
 *
 */
public interface FeatureKeys {
    String upgradeKey = "use_new_upgrade";
    String onValue = "on";
    String offValue = "off";


    String instrumentEntranceKey="INSTRUMENT_ENTRANCE_ENABLE";
}
