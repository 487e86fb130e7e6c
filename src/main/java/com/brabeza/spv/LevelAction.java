package com.brabeza.spv;

/** Stores the choice of the level box. */
class LevelAction extends StatusAction {
    LevelAction(FilterToolBar bar) {
        super(bar, FilterToolBar.levelLabel, FilterField.LEVEL);
    }
}
