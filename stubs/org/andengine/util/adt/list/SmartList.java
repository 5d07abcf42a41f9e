// Stand-in for the 2D engine's list type, written from the project's call sites.
package org.andengine.util.adt.list;

import java.util.ArrayList;

public class SmartList<T> extends ArrayList<T> {
}
