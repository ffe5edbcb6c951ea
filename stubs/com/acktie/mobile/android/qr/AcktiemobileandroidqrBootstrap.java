// Stand-in for the com.acktie.mobile.android.qr module (camera QR scanner): the class the runtime
// is given for it.
package com.acktie.mobile.android.qr;

public final class AcktiemobileandroidqrBootstrap
{
}
