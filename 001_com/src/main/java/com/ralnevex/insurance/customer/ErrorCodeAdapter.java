/*
 * Singleton TypeAdapter for ErrorCodeMessage values, with a static descriptor for a field named
 * errorCode whose property bytes come from writing the int 1 into a fresh ByteWriter.
 */
package com.ralnevex.insurance.customer;

import java.io.IOException;

/**
 * 错误编码适配器
 * 
 *
 */
public final class ErrorCodeAdapter implements TypeAdapter {
    /**
     * Shared instance; the class holds no per-instance state, so one object serves every caller.
     */
    public static final ErrorCodeAdapter INSTANCE = new ErrorCodeAdapter();
    public static final FieldDescriptor errorCodeDescriptor;

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.of("errorCode");
        ByteWriter byteWriter = new ByteWriter();
        byteWriter.writeInt(1);
        errorCodeDescriptor = builder.withProperty(byteWriter.toByteArray()).build();
    }

    @Override
    public final void write(Object o, Object o1) throws IOException {
        ErrorCodeMessage errorCodeMessage = (ErrorCodeMessage) o;
        ValueReader valueReader = (ValueReader) o1;
        // 未实现写入，调用即抛出 NullPointerException
        throw null;
    }
}
