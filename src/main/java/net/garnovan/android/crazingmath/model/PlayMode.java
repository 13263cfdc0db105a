/*
 * Play modes stored as ints in preferences; from() maps an int back and falls back to CHALLENGE
 * for unknown values.
 */
package net.garnovan.android.crazingmath.model;

public enum PlayMode {
    CHALLENGE(0),
    TRAINING(1) ;

    public static PlayMode from(int mode) {
        for ( PlayMode val : PlayMode.values() )
        {
            if (val.value == mode)
            {
                return val;
            }
        }
        return CHALLENGE;
    }

    private int value;

    PlayMode(int i) {
        value = i;
    }

    public int getValue() {
        return value;
    }
}
