package com.quanevan.cheese.module.media.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface of the player service (TPLayerService.PlayerBinder); clients get it with
 * RemotePlayerStub.asInterface(binder). The service runs in the app's own process, so the binder
 * that onBind hands out is the local object and calls go straight to it.
 */
public interface RemotePlayer extends IInterface {

    void setPlayMode(int playMode) throws RemoteException;

    /**
     * Returns the play mode (PlayerBinder answers with it).
     */
    int getCurrentPosition() throws RemoteException;

    void setRepeat(boolean orderLoop) throws RemoteException;

    boolean isReady() throws RemoteException;

    PlayStatus getPlayStatus() throws RemoteException;

    boolean isPlaying() throws RemoteException;

    void setPlaylist(List<PlayRecord> records, boolean append, int index, boolean isSameAlbum, boolean autoPlay) throws RemoteException;

    void playNext() throws RemoteException;

    void playPrevious() throws RemoteException;

    void resume() throws RemoteException;

    void setSpeed(int playSpeed) throws RemoteException;

    void pause() throws RemoteException;

    void stop() throws RemoteException;

    void play(int index) throws RemoteException;

    void seek(int progress) throws RemoteException;

    void setRate(int rate) throws RemoteException;

    void registerListener(PlayListener listener) throws RemoteException;

    void unregisterListener(PlayListener listener) throws RemoteException;

    abstract class RemotePlayerStub extends Binder implements RemotePlayer {
        private static final String DESCRIPTOR = "com.quanevan.cheese.module.media.aidl.RemotePlayer";

        public RemotePlayerStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder, or one from another process, gives null.
         */
        public static RemotePlayer asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof RemotePlayer ? (RemotePlayer) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
