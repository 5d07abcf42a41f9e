/*
 * Keeps a registry of modal scenes keyed by scene type and switches the engine between them
 * through static methods that go through one instance, so init must run first. replaceScene tells
 * the outgoing scene it is hidden, installs the new one on the engine, tells it it is shown and
 * then reports both types to the single registered listener. attachScene instead opens a scene on
 * top of the deepest child of the current scene without replacing it.
 */
package com.zensarel.game.fw.factory;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.scene.ModalScene;

import java.util.Enumeration;
import java.util.Hashtable;

import org.andengine.entity.scene.Scene;

/**
 * This class take the responsibility to change the scene.
 * 
 */
public class SceneManager {
    private SceneChangeListener listener;

    private static SceneManager instance;

    private RGame game;
    private Hashtable<Integer, ModalScene> scenes;

    private SceneManager(RGame game) {
        this.game = game;

        scenes = new Hashtable<Integer, ModalScene>();
    }

    public static void init(RGame game) {
        instance = new SceneManager(game);
    }

    public static void setSceneChangeListener(SceneChangeListener listener) {
        // Only one listener is kept; setting another replaces it and null turns notifications off.
        instance.listener = listener;
    }

    public static void register(ModalScene scene) {
        // The key comes from the scene itself, so registering a second scene with the same type
        // replaces the first.
        instance.scenes.put(scene.getSceneType(), scene);
    }

    public static void unregister(int sceneType) {
        // Removes the scene only from the registry; it stays on the engine if it is currently
        // shown.
        instance.scenes.remove(sceneType);
    }

    public static ModalScene getScene(int type) {
        return instance.scenes.get(type);
    }

    /**
     * A helper method to help developers detect the scene(class).
     */
    @SuppressWarnings("unchecked")
    public static <T extends ModalScene> T findScene(Class<T> clazz) {
        ModalScene scene = null;
        for (Enumeration<Integer> e = instance.scenes.keys(); e.hasMoreElements();) {
            scene = instance.scenes.get(e.nextElement());
            // Requires the exact class, so subclasses do not match; if several registered scenes
            // share a class, Hashtable order decides which one is returned.
            if (scene.getClass() == clazz) {
                return (T) scene;
            }
        }

        return null;
    }

    /**
     * A helper method to help developers detect the scene on given ID(class).
     */
    @SuppressWarnings("unchecked")
    public static <T extends ModalScene> T findSceneById(int id, Class<T> clazz) {
        ModalScene scene = instance.scenes.get(id);

        // Returns null both for an unknown id and for a scene whose exact class differs.
        if (scene == null || scene.getClass() != clazz) {
            return null;
        }

        return (T) scene;
    }

    public static void replaceScene(ModalScene scene) {
        // A null scene is ignored, so switchScene with an unregistered type changes nothing and
        // notifies no one.
        if (scene != null) {
            Scene currentScene = instance.game.getEngine().getScene();
            
            if (currentScene != null && currentScene instanceof ModalScene) {
                ((ModalScene) currentScene).onSceneHidden();
            }

            // The old scene is told it is hidden before the engine switches, and the new one is
            // told it is shown only after it is installed; replacing a scene with itself calls
            // both on the same object.
            instance.game.getEngine().setScene(scene);
            scene.onSceneShown();

            notifySceneChange(currentScene, scene);
        }
    }

    public static void switchScene(int type) {
        replaceScene(getScene(type));
    }

    public static void notifySceneChange(Scene previousScene, Scene newScene) {
        // Safe to call before init or with no listener; a scene that is null or not a ModalScene
        // is reported as type -1.
        if (instance != null && instance.listener != null) {
            int oldSceneType = previousScene instanceof ModalScene ? ((ModalScene) previousScene)
                    .getSceneType()
                    : -1;
            int newSceneType = newScene instanceof ModalScene ? ((ModalScene) newScene)
                    .getSceneType()
                    : -1;
            instance.listener.onSceneChanged(oldSceneType, newSceneType);
        }
    }

    /**
     * Shows the given scene on the deepest child scene of the current scene, or on the current scene itself if it has no
     * child scene.
     */
    public static void attachScene(ModalScene scene) {
        RGame game = RGame.getContext();

        Scene parentScene = game.getEngine().getScene();
        Scene lastChildScene = parentScene.getChildScene();
        if (lastChildScene != null) {
            // Follows the chain of child scenes to its end, so if the current scene A has child B
            // and B has child C, the new scene is shown on C.
            do {
                Scene tmp = lastChildScene.getChildScene();
                if (tmp == null) {
                    break;
                } else {
                    lastChildScene = tmp;
                }
            } while (true);
        } else {
            lastChildScene = parentScene;
        }

        scene.showOn(lastChildScene);
    }

    public interface SceneChangeListener {
        void onSceneChanged(int oldSceneType, int newSceneType);
    }
}
