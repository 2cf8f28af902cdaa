package com.cysanex.bank.simulateurdepret.critere.fragment;

import com.cysanex.bank.simulateurdepret.critere.data.SimulationDePretResultDTO;

/**
 * Callback receiving the result of a loan simulation
 */
public interface ResultCallback {
    /**
     * Sets the result to the fragment
     * @param result    SimulationDePretResultDTO containing the response from a simulation
     */
    void onResult(SimulationDePretResultDTO result);
}
