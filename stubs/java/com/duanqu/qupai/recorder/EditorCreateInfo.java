/** Stand-in for the Qupai SDK's EditorCreateInfo: the settings a recording is started with. */
package com.duanqu.qupai.recorder;

public class EditorCreateInfo {
}
