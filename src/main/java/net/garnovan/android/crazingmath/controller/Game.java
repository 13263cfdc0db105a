/*
 * Holds the single game session: the player, the current game state and the best score. The best
 * score is read from and written to shared preferences under a key taken from a string resource.
 * The instance is built when the class is first used, and GamePreferences is asked for its
 * preferences at that moment. load must run before updateBestScore if the comparison is to include
 * the stored best.
 */
package net.garnovan.android.crazingmath.controller;

import android.content.SharedPreferences;

import net.garnovan.android.crazingmath.CrazingMathActivity;
import net.garnovan.android.crazingmath.R;
import net.garnovan.android.crazingmath.model.GamePreferences;
import net.garnovan.android.crazingmath.model.Player;

public class Game {
        public enum GameState {
        GAME_STATE_NEW, GAME_STATE_PLAYING, GAME_STATE_OVER
    }

    private static Game sInstance = new Game();

    private SharedPreferences mSharePreferences = GamePreferences.getInstance().getSharedPref();
    private int bestScore ;
    private GameState gameState;
    private Player player = new Player();

    protected Game(){
    }

    public void load()
    {
        // Defaults to 0 when nothing has been saved.
        bestScore = mSharePreferences.getInt(CrazingMathActivity.getInstance().
                getResources().getString(R.string.save_game_best_score), 0);
    }

    public void save()
    {
        SharedPreferences.Editor editor = mSharePreferences.edit();
        editor.putInt(CrazingMathActivity.getInstance().
                        getResources().getString(R.string.save_game_best_score)
                , bestScore);

        // commit writes synchronously and blocks until the write is done.
        editor.commit();
    }

    public void newGame()
    {
        player.reset();
        // The state stays null until the first newGame or setGameState call.
        setGameState(GameState.GAME_STATE_NEW);
    }

    public Player getPlayer(){
        return player;
    }

    public int getBestScore() {
        return bestScore;
    }

    public void setGameState(GameState state){
        gameState = state;
    }
    public GameState getGameState(){
        return gameState;
    }

    public void updateBestScore(int score) {
        // Keeps the larger value; it reaches storage only through save.
        bestScore = Math.max(bestScore, score);
    }

    public static Game getInstance()
    {
        return sInstance;
    }
}
