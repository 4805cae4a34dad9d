// Stand-in for Huawei HMS base: the checked exception HMS calls declare (the stand-ins never throw it).
package com.huawei.hms.common;

public class ApiException extends Exception {
}
