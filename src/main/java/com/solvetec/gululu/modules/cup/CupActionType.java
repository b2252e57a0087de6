/*
 * Names the two cup flows, passed between activities as "action".
 */
package com.solvetec.gululu.modules.cup;

import java.io.Serializable;

public enum CupActionType implements Serializable {
	PAIR, UPDATE
}
