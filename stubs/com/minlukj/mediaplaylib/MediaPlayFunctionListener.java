// Stand-in for mediaplaylib (not served here): told about each step of the player's life.
package com.minlukj.mediaplaylib;

public interface MediaPlayFunctionListener {
    void prepared();

    void start();

    void pause();

    void stop();

    void reset();
}
