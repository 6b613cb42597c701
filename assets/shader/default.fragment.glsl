// Fragment shader for DefaultShader, which puts its #define flags in front of this text.
#ifdef GL_ES
precision mediump float;
#endif

#if defined(diffuseTextureFlag) && defined(texCoord0Flag)
#define textureFlag
uniform sampler2D u_diffuseTexture;
varying vec2 v_texCoord;
#endif

#ifdef diffuseColorFlag
uniform vec4 u_diffuseColor;
#endif

#ifdef blendedFlag
uniform float u_opacity;
#endif

#ifdef alphaTestFlag
uniform float u_alphaTest;
#endif

#ifdef lightingFlag
varying vec3 v_light;
#ifdef shadowMapFlag
uniform sampler2D u_shadowTexture;
uniform float u_shadowPCFOffset;
varying vec3 v_shadowPos;

// 1.0 where the sun reaches, 0.0 in shadow. The depth map holds depth packed into RGBA.
float lit(vec2 offset) {
	vec4 rgba = texture2D(u_shadowTexture, v_shadowPos.xy + offset);
	float depth = dot(rgba, vec4(1.0, 1.0 / 255.0, 1.0 / 65025.0, 1.0 / 16581375.0));
	return step(v_shadowPos.z - 0.002, depth);
}
#endif
#endif

void main() {
	vec4 color = vec4(1.0);
#ifdef textureFlag
	color *= texture2D(u_diffuseTexture, v_texCoord);
#endif
#ifdef diffuseColorFlag
	color *= u_diffuseColor;
#endif

#ifdef lightingFlag
	vec3 light = v_light;
#ifdef shadowMapFlag
	float o = u_shadowPCFOffset;
	float sun = (lit(vec2(o, o)) + lit(vec2(-o, o)) + lit(vec2(o, -o)) + lit(vec2(-o, -o))) * 0.25;
	light *= 0.6 + 0.4 * sun;
#endif
	color.rgb *= light;
#endif

#ifdef blendedFlag
	color.a *= u_opacity;
#endif
#ifdef alphaTestFlag
	if (color.a < u_alphaTest)
		discard;
#endif
	gl_FragColor = color;
}
