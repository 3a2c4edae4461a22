package com.ralnevex.insurance.customer;

public final class StringLiteralValue extends LiteralValue<String> {
    public StringLiteralValue(String value) {
        NullChecks.requireParameter(value, "value");
        super(value);
    }

    @Override
    public SettingsOptions getType(ModuleInfo module) {
        NullChecks.requireParameter(module, "module");
        // The type is always the module's built-in string type, whatever the value.
        SettingsOptions stringType = module.builtIns().stringType();
        NullChecks.requireExpressionValue(stringType, "getStringType(...)");
        return stringType;
    }

    @Override
    public String toString() {
        // Quotes the value, e.g. abc prints as "abc".
        return '\"' + ((String) getValue()) + '\"';
    }
}
