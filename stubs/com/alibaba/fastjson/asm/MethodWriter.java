/* Stand-in for fastjson's asm.MethodWriter (the maker's): only visitMethodInsn, which records nothing here (no bytecode is written). */
package com.alibaba.fastjson.asm;

public class MethodWriter {

    public void visitMethodInsn(int opcode, String owner, String name, String desc) {
    }
}
