/*
 * Exposes one integer resource identifier, version, in the xml resource group.
 */
package com.dalvelix.enterprise.tuniu;

public final class R$xml {
  public static final int version = 2131034112;
}
