/*
 * Empty abstract base that makes every subclass Serializable; it declares no members.
 */
package io.github.braletor.emvnfccard.model;

import java.io.Serializable;

public abstract class EmvModel implements Serializable {

}
