// Stand-in for the cocos2d-x engine's activity. The engine is outside code: this puts the game's
// view on screen and runs GL tasks on the UI thread, there being no renderer or GL thread here.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateView());
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    public void runOnGLThread(Runnable task) {
        runOnUiThread(task);
    }
}
