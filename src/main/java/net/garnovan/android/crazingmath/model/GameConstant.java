/*
 * Gathers fixed values for the game: intent extra keys and the allowed ranges and steps for
 * question count and countdown times. It also holds the term and calibration bounds used by
 * Expression.generate, screenshot file settings, store URL formats and analytics event names. The
 * private constructor prevents instances.
 */
package net.garnovan.android.crazingmath.model;

import java.io.File;

public final class GameConstant {
    public static final String EXTRA_EXPRESSION_LIST = "Extra.ExpressionList";
    public static final String EXTRA_PLAYER_NAME = "Extra.PlayerName";
    public static final String EXTRA_COUNT_DOWN_TIME = "Extra.CountDownTime";
    public static final String EXTRA_MULTI_MODE = "Extra.MultiMode";
    public static final int DEFAULT_COUNT_DOWN_TIME_MS_INDEX = 3;
    /**
     * Runs from 10 to 100 in steps of 5, giving 19 possible counts.
     */
    public static final int MIN_NUMBER_OF_EXPRESSION = 10;
    public static final int MAX_NUMBER_OF_EXPRESSION = 100;
    public static final int NUMBER_OF_EXPRESSION_STEP = 5;
    public static final int MAX_FIRST_ADDITION_TERM_VALUE = 20;
    public static final int MAX_FIRST_SUBTRACTION_TERM_VALUE = 30;
    public static final int MAX_FIRST_MULTIPLICATION_TERM_VALUE = 20;
    public static final int MAX_RESULT_VALUE = 30;
    public static final int MIN_RESULT_VALUE = 1;
    /**
     * Countdown spans 900 to 5000 ms in 100 ms steps, 42 values, with 1200 ms as the default.
     */
    public static final int MAX_COUNT_DOWN_TIME_MS = 5000;
    public static final int MIN_COUNT_DOWN_TIME_MS = 900;
    public static final int COUNT_DOWN_TIME_MS_STEP = 100;
    public static final int DEFAULT_COUNT_DOWN_TIME_MS = 1200;
    private GameConstant(){}
    public static final int PROBABILITY_OF_WRONG_VALUE = 2;
    /**
     * Second countdown range: 6000 to 60000 ms in 1000 ms steps, 55 values.
     */
    public static final int MAX_COUNT_DOWN_TIME_V2_MS = 60000;
    public static final int MIN_COUNT_DOWN_TIME_V2_MS = 6000;
    public static final int COUNT_DOWN_TIME_MS_V2_STEP = 1000;
    /**
     * Range for the run length after which Expression.generate forces the other kind of result.
     */
    public static final int CALIBRATE_RESULT_MIN = 2;
    public static final int CALIBRATE_RESULT_MAX = 3;
    /**
     * File.separator supplies the platform's path separator between the two directory names.
     */
    public static final String HOME_DIRECTORY = "SampleMaker" + File.separator + "tmp";
    public static final String TMP_SCREEN_SHOT_FILE_FORMAT = "screen_shot_%d.jpg";
    public static final int SCREEN_SHOT_MAX_WIDTH = 800;
    public static final int SCREEN_SHOT_MAX_HEIGHT = 1280;
    public static final int FLIP_DURATION = 250;
    /**
     * Both formats take the application ID in place of %s.
     */
    public static final String MARKET_LINK = "market://details?id=%s";
    public static final String PLAY_STORE_LINK = "https://play.google.com/store/apps/details?id=%s";
    public static final String TRACKING_START_APP = "Start App";
    public static final String TRACKING_START_GAME = "Start Game";
    public static final String TRACKING_REPLAY = "Re-Play";
    public static final String TRACKING_SHARE_ON_FACEBOOK = "Share on Facebook";
    public static final String TRACKING_SHARE_ON_TWITTER = "Share on Twitter";
    public static final String TRACKING_STOP_GAME = "Stop Game";
    public static final String TRACKING_START_MULTI_PLAYER_GAME = "Start Multi-Player Game";
    public static final String TRACKING_RATE = "Rate";
    public static final String TRACKING_SHARE_SCORE_ON_FACEBOOK = "Share Score on Facebook";
}
