/*
 * Draws the texture named by textureId across the whole viewport as a four-vertex triangle strip.
 * The init block copies the position and texture-coordinate arrays into direct, native-order float
 * buffers. onSurfaceCreated builds the shader program, looks up its two attributes and packs both
 * buffers into one GL array buffer, with positions first and texture coordinates after them. It
 * must run with the GL context current and before onDrawFrame, which binds the program, texture
 * and buffer layout and then draws. onSurfaceChanged sizes the viewport, and release deletes the
 * buffer, texture and program whose ids it holds.
 */
package com.alibaba.ib.camera.mark.core.uikit.widget.surface

import android.content.Context
import android.opengl.GLES20
import common.utils.ViewBindingAdapters
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

class CameraRender(val context: Context) : Render {

    /**
     * These ids stay 0 if program creation does not return a positive id, because the attribute
     * lookups and buffer creation below are then skipped.
     */
    private var program: Int = 0
    private var vertexPositionLocation: Int = 0
    private var textureCoordLocation = 0
    private var vertexBufferId: Int = 0
    /**
     * Set from outside this class; onDrawFrame samples whatever texture this names, and release
     * deletes that texture too.
     */
    var textureId = 0

    // 屏幕顶点坐标 (x, y, z)，后四组补零
    val vertexCoords = floatArrayOf(
        -1f, -1f, 0.0f,
        1f, -1f, 0f,
        -1f, 1f, 0f,
        1f, 1f, 0f,
        0f, 0f, 0f,
        0f, 0f, 0f,
        0f, 0f, 0f,
        0f, 0f, 0f
    )//顶点坐标放在给这个着色器创建的容器中

    // 纹理坐标，每个点3个分量 (s, t, 0)
    val textureCoords = floatArrayOf(
        0.0f, 1.0f, 0.0f,
        1.0f, 1.0f, 0.0f,
        0.0f, 0.0f, 0.0f,
        1.0f, 0.0f, 0.0f
    )//纹理坐标放在给这个着色器创建的容器中

    /**
     * The texture-coordinate attribute uses the same component count and stride, which is why
     * textureCoords carries a zero third component.
     */
    private val coordsPerVertex = 3// position.xyz

    //void glVertexAttribPointer (int index, int size, int type, boolean normalized, int stride, int offset)
    //每一个点的坐标个数   每一个点的偏移量也就是下一个定点
    private val vertexStride = coordsPerVertex * 4 // stride= 4 * 3 = 12,4为sizeof(GLfloat)的值

    private var vertexBuffer: FloatBuffer?=null


    private var textureBuffer: FloatBuffer? = null //FloatBuffer 文理缓冲区
    init {
        //先把其它一些变量和缓冲区初始化好
        //参数1 是给这个缓冲区分配内存大小   参数2 内存字节顺序
        vertexBuffer =
            ByteBuffer.allocateDirect(vertexCoords.size * 4).order(ByteOrder.nativeOrder())
                //由于缓冲区类型为Float类  预留的内存需要 坐标数组的数量*4  才能装下
                .asFloatBuffer().put(vertexCoords)//把数组装到缓冲区
            // glBufferSubData reads from the buffer's current position, so without this reset the
            // upload would start at the end of the data.
            vertexBuffer?.position(0)//写入后把读取位置重置到开头

        //FloatBuffer 读取缓存区的对象 相当于是一个读取操作，类似于IO流读取文件内容那种
        textureBuffer =
            ByteBuffer.allocateDirect(textureCoords.size * 4).order(ByteOrder.nativeOrder())
                .asFloatBuffer().put(textureCoords)
            textureBuffer?.position(0)//写入后把读取位置重置到开头
    }
    /**
     * If onSurfaceCreated never ran, the buffer and program ids are still 0, and GL ignores a
     * delete of 0.
     */
    override fun release() {
        GLES20.glDeleteBuffers(1, intArrayOf(vertexBufferId), 0)//释放顶点缓冲对象
        GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)//释放纹理对象
        GLES20.glDeleteProgram(program)
    }

    override fun onSurfaceCreated() {
        GLES20.glEnable(GLES20.GL_BLEND)

        // Standard alpha blending, src*srcAlpha + dst*(1-srcAlpha): a texel with alpha 0.25 keeps
        // 75% of the colour already in the framebuffer.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        //加载着色器并创建程序，返回程序id
        program = ViewBindingAdapters.createProgram(context.resources, "vertex_shader_screen.glsl", "fragment_shader_screen.glsl")

        if (program > 0) {
            //给着色器中一些变量  赋id  后面更新变量需要找到位置
            vertexPositionLocation = GLES20.glGetAttribLocation(program, "av_Position")
            // This attribute receives the texture coordinates stored after the positions.
            textureCoordLocation =
                GLES20.glGetAttribLocation(program, "af_Position")

            //创建顶点缓冲区 先要申请内存空间
            var vertexBuffers = IntArray(1)
            //第一个参数 : 申请的个数
            //第二个参数 : 用于存储申请到的缓存区的id
            //第三个参数 : 从哪个缓存id开始存
            GLES20.glGenBuffers(1, vertexBuffers, 0)
            vertexBufferId = vertexBuffers[0]//取出内存编号id
            //对缓冲区对象已命名   进行状态的绑定
            //状态机绑定
            //这里第一个参数使用GLES20.GL_ARRAY_BUFFER绑定  后面所有对GLES20.GL_ARRAY_BUFFER状态的操作 都是对这个缓冲区操作  比如赋值、载入数据
            //替换到绑定为0也就是不绑定就行
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId)
            //给上面绑定上去的缓存区 赋值数据
            //第二个参数 : 内存字节大小    这里是算顶点坐标长度  *  每个坐标的大小
            val size = vertexCoords.size * 4 + textureCoords.size * 4
            // Allocates 24*4 + 12*4 = 144 bytes without data; the two sub-uploads then fill bytes
            // 0-95 with positions and bytes 96-143 with texture coordinates.
            GLES20.glBufferData(
                GLES20.GL_ARRAY_BUFFER, size, null, GLES20.GL_STATIC_DRAW
            )
            vertexBuffer?.let {
                GLES20.glBufferSubData(
                    GLES20.GL_ARRAY_BUFFER,
                    0,
                    vertexCoords.size * 4,
                    it
                )
            }
            textureBuffer?.let {
                GLES20.glBufferSubData(
                    GLES20.GL_ARRAY_BUFFER,
                    vertexCoords.size * 4,
                    textureCoords.size * 4,
                    it
                )
            }

            //释放绑定
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
        }
    }

    override fun onSurfaceChanged(width: Int, height: Int) {
        //视口选好了要做的事自然是制定它  告诉OpenGL根据视口的数据进行渲染图形
        GLES20.glViewport(0, 0, width, height)
    }

    /**
     * A textureId of 0 binds the default texture, so nothing useful is sampled until a real id is
     * assigned.
     */
    override fun onDrawFrame() {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

        GLES20.glClearColor(1f, 1f, 1f, 1f)
        //制定某一个程序执行着色器逻辑
        GLES20.glUseProgram(program)


        // The strip uses the first four positions, (-1,-1), (1,-1), (-1,1) and (1,1), which form
        // two triangles covering the viewport; their t coordinate is 1 at the bottom edge and 0 at
        // the top.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        GLES20.glEnableVertexAttribArray(vertexPositionLocation)
        GLES20.glEnableVertexAttribArray(textureCoordLocation)

        //绑定顶点缓冲区
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId)

        //参数1:顶点属性句柄作为参数的名称，取决于 vertexAttrib*() 的版本。
        //参数2:每个属性的组件数量。必须为1-4。
        //参数3:属性数据的类型。
        //参数4:数据是否标准化的。标准化 GLfixed 数据到 [-1,1] 范围内，标准化化字节数组数据到[0,1]或[-1,1]范围内。（即是否要归一化）。
        //参数5:连续顶点之间的字节偏移量。如果为0，则顶点被假定为紧密打包的（即，属性不是交错的）。
        //参数6:指定数据在缓冲区中的偏移。

        GLES20.glVertexAttribPointer(
            vertexPositionLocation,
            coordsPerVertex,
            GLES20.GL_FLOAT,
            false,
            vertexStride,
            0
        )
        // Each pointer records the buffer bound at call time, so unbinding afterwards does not
        // affect the draw; offset 24*4 = 96 skips all position floats, so texture coordinates 0-3
        // pair with positions 0-3.
        GLES20.glVertexAttribPointer(
            textureCoordLocation,
            coordsPerVertex,
            GLES20.GL_FLOAT,
            false,
            vertexStride,
            vertexCoords.size * 4
        )

        //取消绑定
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
        //绘制顶点  前面已经传过来了  所以这里就从0开始画
        //count为一次绘制中，会读取多少顶点值
        GLES20.glDrawArrays(
            GLES20.GL_TRIANGLE_STRIP,
            0,
            4
        )

        // Disabling the arrays and unbinding the texture leaves no state enabled for other drawing
        // on the same context.
        GLES20.glDisableVertexAttribArray(vertexPositionLocation)
        GLES20.glDisableVertexAttribArray(textureCoordLocation)

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
    }
}
