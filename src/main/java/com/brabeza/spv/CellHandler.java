package com.brabeza.spv;

import com.brabeza.Portfolio;

/** Takes the portfolio of a clicked chat cell. */
interface CellHandler {
    void handle(Portfolio portfolio);
}
