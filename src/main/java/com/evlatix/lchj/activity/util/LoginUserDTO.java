package com.evlatix.lchj.activity.util;

/**
 * The logged-in user held by DataDTOX. It has no fields, so Gson skips every key inside it.
 */
public class LoginUserDTO {
}
