/*
 * Stand-in for the outside UC game SDK, written from this project's callers (com.brimeza.uc.PayUc).
 * Holds only the members that are called; callbacks are made on the calling thread.
 */
package cn.gundam.sdk.shell.open;

/**
 * The game's settings for initSdk, put in SDKParams under "gameParams".
 */
public class ParamInfo {
    private int gameId;
    private UCOrientation orientation;

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getGameId() {
        return gameId;
    }

    public void setOrientation(UCOrientation orientation) {
        this.orientation = orientation;
    }
}
