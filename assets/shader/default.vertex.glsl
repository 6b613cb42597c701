// Vertex shader for DefaultShader, which puts its #define flags in front of this text.
attribute vec3 a_position;
uniform mat4 u_projViewTrans;
uniform mat4 u_worldTrans;

#if defined(diffuseTextureFlag) && defined(texCoord0Flag)
#define textureFlag
attribute vec2 a_texCoord0;
uniform vec4 u_diffuseUVTransform;
varying vec2 v_texCoord;
#endif

#ifdef numBones
uniform mat4 u_bones[numBones];
#ifdef boneWeight0Flag
attribute vec2 a_boneWeight0;
#endif
#ifdef boneWeight1Flag
attribute vec2 a_boneWeight1;
#endif
#ifdef boneWeight2Flag
attribute vec2 a_boneWeight2;
#endif
#ifdef boneWeight3Flag
attribute vec2 a_boneWeight3;
#endif
#endif

#ifdef lightingFlag
attribute vec3 a_normal;
// Six colours, one for each axis direction: -x, +x, -y, +y, -z, +z.
uniform vec3 u_ambientCubemap[6];
varying vec3 v_light;
#ifdef shadowMapFlag
uniform mat4 u_shadowMapProjViewTrans;
varying vec3 v_shadowPos;
#endif
#endif

void main() {
	mat4 world = u_worldTrans;
#ifdef numBones
	mat4 skin = mat4(0.0);
#ifdef boneWeight0Flag
	skin += a_boneWeight0.y * u_bones[int(a_boneWeight0.x)];
#endif
#ifdef boneWeight1Flag
	skin += a_boneWeight1.y * u_bones[int(a_boneWeight1.x)];
#endif
#ifdef boneWeight2Flag
	skin += a_boneWeight2.y * u_bones[int(a_boneWeight2.x)];
#endif
#ifdef boneWeight3Flag
	skin += a_boneWeight3.y * u_bones[int(a_boneWeight3.x)];
#endif
	world = world * skin;
#endif
	vec4 pos = world * vec4(a_position, 1.0);
	gl_Position = u_projViewTrans * pos;

#ifdef textureFlag
	v_texCoord = u_diffuseUVTransform.xy + a_texCoord0 * u_diffuseUVTransform.zw;
#endif

#ifdef lightingFlag
	// Each axis lights the normal by the square of its share of it.
	vec3 n = normalize((world * vec4(a_normal, 0.0)).xyz);
	vec3 sq = n * n;
	vec3 pos3 = step(0.0, n);
	v_light = sq.x * mix(u_ambientCubemap[0], u_ambientCubemap[1], pos3.x)
		+ sq.y * mix(u_ambientCubemap[2], u_ambientCubemap[3], pos3.y)
		+ sq.z * mix(u_ambientCubemap[4], u_ambientCubemap[5], pos3.z);
#ifdef shadowMapFlag
	vec4 s = u_shadowMapProjViewTrans * pos;
	v_shadowPos = s.xyz / s.w * 0.5 + 0.5;
#endif
#endif
}
