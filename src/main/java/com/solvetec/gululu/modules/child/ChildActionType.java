/*
 * Flow a child-profile screen runs in, passed as the "action" extra.
 */
package com.solvetec.gululu.modules.child;

import java.io.Serializable;

public enum ChildActionType implements Serializable {
    CREATE,
    SINGLE_MODIFY,
    MUTIPLY_MODIFY,
    CHANGE_CHILD_DRINK
}
