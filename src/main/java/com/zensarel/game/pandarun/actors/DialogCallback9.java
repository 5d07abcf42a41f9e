/*
 * Tutorial step callback that, when run, asks the tutorial it was built with to show step 9.
 */
package com.zensarel.game.pandarun.actors;

import com.zensarel.game.pandarun.scene.Tutorial;

class DialogCallback9 implements Tutorial.StepCallback {
    final Panda panda;
    private final Tutorial popup;

    DialogCallback9(Panda panda, Tutorial tutorial) {
        this.panda = panda;
        this.popup = tutorial;
    }

    @Override
    public void run() {
        this.popup.showStep(9);
    }
}
