/*
 * Holds a running short score that addScore increases and reset sets back to zero.
 */
package net.garnovan.android.crazingmath.model;

public class Player {
    private short score = 0;
    public Player() {
        super();
    }

    public void addScore(short value) {
        score += value;
    }

    public short getScore() {
        return score;
    }

    public void reset() {
        score = 0;
    }
}
