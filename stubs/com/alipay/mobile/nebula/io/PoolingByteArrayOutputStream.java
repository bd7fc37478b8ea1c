// Stand-in for mPaaS Nebula's PoolingByteArrayOutputStream (the maker's H5 container): a byte buffer stream.
package com.alipay.mobile.nebula.io;

import java.io.ByteArrayOutputStream;

public class PoolingByteArrayOutputStream extends ByteArrayOutputStream {
}
