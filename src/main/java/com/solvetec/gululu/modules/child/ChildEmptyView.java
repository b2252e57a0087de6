/*
 * The empty-child screen declares nothing beyond MessageView.
 */
package com.solvetec.gululu.modules.child;

import com.solvetec.gululu.modules.MessageView;

interface ChildEmptyView extends MessageView {

}
