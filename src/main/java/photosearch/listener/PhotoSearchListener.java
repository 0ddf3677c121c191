/*
 * Empty subclass of r_2, used as the listener type that PhotoSearchListenerGroup collects and
 * forwards to.
 */
package photosearch.listener;

import e.l.a.a.a.r_2;

public class PhotoSearchListener extends r_2 {
}
