/*
 * Provides a lazily created single instance; it holds no state and defines no other behaviour.
 */
package com.ym.admodule.loadstate;

public class VideoLoadStateManager {
    private static VideoLoadStateManager manager;
    private VideoLoadStateManager(){

    }
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static VideoLoadStateManager getInstance(){
        if (manager==null){
            manager=new VideoLoadStateManager();
        }
        return manager;
    }



}
