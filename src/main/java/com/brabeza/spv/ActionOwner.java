package com.brabeza.spv;

/** The window that owns the help menu's actions. */
interface ActionOwner {
}
