/*
 * An empty class: it declares no fields, constructors or methods.
 */
package com.solvetec.gululu.modules.pet;

public class PetHolder {
}
