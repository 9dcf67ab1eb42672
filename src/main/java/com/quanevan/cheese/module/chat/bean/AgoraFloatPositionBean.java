package com.quanevan.cheese.module.chat.bean;

/**
 * Where the floating call window was last left on screen, so that it reopens there.
 */
public class AgoraFloatPositionBean {
    private final int positionX;
    private final int positionY;

    public AgoraFloatPositionBean(int positionX, int positionY) {
        this.positionX = positionX;
        this.positionY = positionY;
    }

    public int getPositionX() {
        return positionX;
    }

    public int getPositionY() {
        return positionY;
    }
}
