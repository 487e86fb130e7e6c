package com.brabeza.spv;

import com.brabeza.SettingsStore;

/** Takes the settings of each project the program loads. */
interface SettingsLoader {
    void loadSettings(SettingsStore settings);
}
