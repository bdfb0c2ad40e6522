/*
 * Empty package-private class, visible only inside this package.
 */
package com.evlatix.lchj.activity.util;

class Params {
}
