/*
 * Public empty class; GetPddGoodsUrlData uses its own nested ParamsDTO, not this one.
 */
package com.evlatix.lchj.activity.util;

public class ParamsDTO {
}
