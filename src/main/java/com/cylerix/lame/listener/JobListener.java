/*
 * Callback that hands the Position of a chosen job item to whoever implements it.
 */
package com.cylerix.lame.listener;

import com.cylerix.lame.model.Position;

public interface JobListener {

    void onJobItemSelected(Position position);
}
